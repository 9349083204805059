package products

import app.core.ManagedProduct

/** What ManagedProduct.build() makes: the built product. */
class ProductParams(@JvmField val product: ManagedProduct)
