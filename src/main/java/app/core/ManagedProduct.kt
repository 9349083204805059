/*
 * Models a product source identified by a manager id and a numeric type. As a ProductSource it
 * reports not ready, not purchased, not free and not a subscription, and its attach and onActivity
 * hooks do nothing. build wraps the object in ProductParams once a manager id is present, while
 * construct throws unconditionally.
 */
package app.core

import ads.AdPlacement
import ads.AdUnitKey
import android.app.Activity
import ads.AdAvailability
import callbacks.ResultListener
import com.applovin.impl.Y0_2
import products.ProductParams
import sources.ProductSource

class ManagedProduct : ProductSource, AdUnitKey {
    @JvmField
    val type: Int

    @JvmField
    var managerId: String? = null

    constructor(type: Int) {
        this.type = type
    }

    constructor(managerId: String?, type: Int) {
        this.type = type
        this.managerId = managerId
    }

    /**
     * With only a manager id the type is fixed at 4.
     */
    constructor(managerId: String) {
        this.type = 4
        this.managerId = managerId
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun isPurchased(placement: AdPlacement): Boolean {
        return false
    }

    override fun isFree(): Boolean {
        return false
    }

    override fun construct(): Any? {
        // The JsonIOException carries the manager id as its message, which may be null.
        throw com.google.gson.JsonIOException(managerId)
    }

    override fun attach(availability: AdAvailability, listener: ResultListener) {
    }

    override fun getManagerId(): String? {
        return this.managerId
    }

    override fun onActivity(activity: Activity, listener: ResultListener) {
    }

    override fun isSubscription(): Boolean {
        return false
    }

    /**
     * Builds the product instance
     */
    fun build(): ProductParams {
        // Only managerId is checked here, and type is not examined.
        if (managerId == null) {
            throw IllegalArgumentException("Product type must be set")
        }
        return ProductParams(this)
    }

    override fun toString(): String {
        // For type 0, a builder holding '<' is passed to Y0_2.l together with the manager id and
        // '>'. Every other type uses the default Object string.
        when (this.type) {
            0 -> {
                return Y0_2.l(StringBuilder("<"), managerId, '>')
            }
            else -> {
                return super.toString()
            }
        }
    }
}
