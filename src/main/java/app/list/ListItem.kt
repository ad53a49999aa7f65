package app.list

/**
 * An item shown in a RecyclerView list; [ItemViewHolder] and [DiffPayloadCallback] take its subtypes.
 */
interface ListItem
