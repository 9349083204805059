// Stand-in for the InMobi SDK's audio ad; a() runs its task.
package com.inmobi.ads

class InMobiAudio {
    companion object {
        fun a(target: InMobiAudio) {}
    }
}
