/*
 * Builds a scope for a lifecycle owner when invoked with Koin, naming it after the owner's class,
 * linking it to the root scope and storing it in the registry under the owner's scope id.
 */
package app.scoping

import androidx.lifecycle.LifecycleOwner
import core.CreateScopeMessage
import core.Koin
import errors.CodedException
import qualifier.TypeQualifier
import scope.Scope
import util.Extensions

/**
 * Creates the scope of a lifecycle owner.
 */
class ScopeCreator(val owner: LifecycleOwner) : (Koin) -> Scope {
    override fun invoke(koin: Koin): Scope {
        val owner = this.owner
        val scopeId = Extensions.scopeIdOf(owner)
        val scopeName = TypeQualifier(owner::class)
        koin.logger.log(CreateScopeMessage(scopeId, scopeName))

        val scopeRegistry = koin.scopeRegistry
        val scopeDefinitions = scopeRegistry.scopeDefinitions
        val defined = scopeDefinitions.contains(scopeName)
        val registryKoin = scopeRegistry.koin
        // An undefined name is registered here instead of failing, and this happens before the
        // duplicate-id check, so the name stays registered even if that check throws.
        if (!defined) {
            registryKoin.logger.info("Warning: Scope '$scopeName' not defined. Creating it")
            scopeDefinitions.add(scopeName)
        }

        val scopes = scopeRegistry.scopes
        // A second call for an id already in the map throws with code 1 before any existing scope
        // is overwritten.
        if (scopes.containsKey(scopeId)) {
            throw CodedException("Scope with id '$scopeId' is already created", 1)
        }

        val koinScope = Scope(scopeName, scopeId, false, registryKoin)
        koinScope.source = owner
        // The new scope is linked to the root scope.
        val scopesToLink = arrayOf(scopeRegistry.rootScope)
        if (koinScope.isRoot) {
            throw IllegalStateException("Can't add scope link to a root scope")
        }
        koinScope.linkedScopes.addAll(scopesToLink)
        scopes[scopeId] = koinScope
        return koinScope
    }
}
