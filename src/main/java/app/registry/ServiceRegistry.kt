/*
 * Keeps factories keyed by mapping string, alongside sets of listener keys and modules.
 */
package app.registry

import common.duplicateMappingError
import factory.Factory
import factory.Key
import module.Module

class ServiceRegistry(val strictMode: Boolean = false) {

    val listeners: HashSet<Key<*>> = HashSet()
    val factories: HashMap<String, Factory<*>> = HashMap()
    val modules: HashSet<Module> = HashSet()

    fun register(mapping: String, factory: Factory<*>, replace: Boolean) {
        val map = factories
        // A mapping already in use raises duplicateMappingError unless replace is true, in which
        // case the new factory overwrites the old one.
        if (!replace && map.containsKey(mapping)) {
            duplicateMappingError(factory, mapping)
        }
        map[mapping] = factory
    }

}
