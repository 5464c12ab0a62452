/*
 * Wraps a lambda as a function object; invoking it simply runs that lambda.
 */
package app.remote.actions

class RunLambdaAction(val action: () -> Unit):()->Unit {
    override fun invoke() {
        action()
    }
}
