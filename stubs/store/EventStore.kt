// A stand-in for a type of the Firebase library fragment that MultiplexListener/FragmentCallback carry
// (the Firebase cases, NAMES.md); only the members those cases call. No job runs through it.
package store

import metrics.DropRecord

interface EventStore {
    fun recordDroppedEvents(count: Int, reason: DropRecord.Reason, logSource: String)

    interface Mapper {
        fun map(input: Any?): Any?
    }
}
