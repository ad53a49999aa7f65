/*
 * Open base type for the motion list's change payloads, so both payload classes share the
 * ItemPayload supertype.
 */
package app.motion.diff

import app.list.ItemPayload

open class ItemChangePayload : ItemPayload
