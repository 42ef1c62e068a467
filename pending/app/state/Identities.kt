/*
 * Holds one shared function that returns each AdapterItem unchanged.
 */
package app.state

import app.adapter.AdapterItem

interface Identities {

    companion object Holder {

        @JvmField
        val identity: (AdapterItem) -> AdapterItem = {item -> item}
    }
}
