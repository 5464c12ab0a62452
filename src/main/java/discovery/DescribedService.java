/*
 * A discoverable that also exposes its service description.
 */
package discovery;

import devicemodel.ServiceDescription2;

public interface DescribedService extends Discoverable {
   ServiceDescription2 getDescription();
}
