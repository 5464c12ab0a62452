/*
 * Guava predicate with two modes set by kind: kind 0 accepts any non-null string, and every other
 * kind treats the input as a Class and accepts only interfaces.
 */
package app.registry2;

import com.google.common.base.Predicate;

public final class FilterPredicate implements Predicate {

    public final int kind;

    public FilterPredicate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object object) {
        boolean apply;
        int kind = this.kind;
        if(kind == 0) {
            String s = (String) object;
            apply = s != null;
        }
        else {
            // Input that is not a Class throws ClassCastException in this mode.
            apply = ((Class)object).isInterface();
        }
        return apply;
    }

}
