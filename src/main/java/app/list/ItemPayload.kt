package app.list

/**
 * A partial change of a [ListItem], given by [DiffPayloadCallback.getChangePayload].
 */
interface ItemPayload
