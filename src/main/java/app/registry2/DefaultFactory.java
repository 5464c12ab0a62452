/*
 * Factory implementation whose constructor builds a default type-0 Container.
 */
package app.registry2;

public final class DefaultFactory implements Factory {

    public DefaultFactory() {
        super();
        new Container(0);
    }

}
