/*
 * Holds a Koin object, a scope and an optional definition as untyped fields. Each constructor
 * fills a different subset and leaves the rest null.
 */
package app.scope

class KoinScopeHolder {
    @JvmField
    val koin: Any?

    @JvmField
    val scope: Any?

    @JvmField
    var definition: Any? = null

    constructor(koin: ve.c_2, scope: gf.i_2, definition: df.a_2?) {
        this.koin = koin
        this.scope = scope
        this.definition = definition
    }

    constructor(koin: Any?) {
        this.koin = koin
        this.scope = null
    }

    constructor(scope: x5.a_2?) {
        this.koin = null
        this.scope = scope
    }
}
