// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (their Firebase cases); only the members those cases call. Nothing in the app runs through it.
package store

import metrics.DropRecord

interface EventStore {
    fun recordDroppedEvents(count: Int, reason: DropRecord.Reason, logSource: String)

    interface Mapper {
        fun map(input: Any?): Any?
    }
}
