/*
 * A single ComponentFactory whose type, chosen at construction, decides which static factory
 * method receives the container. This lets one class serve ten component registrations.
 */
package app.registry;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

// Creates the Firebase component selected by type.
public final class RegistrarFactory  implements ComponentFactory {
    public final int type;


    public RegistrarFactory(int type) {
        this.type = type;

    }

    public final Object create(ComponentContainer container) {
        // Types 0 to 8 each map to one method: 0 to AbtRegistrar, 1 to 3 to TransportRegistrar, 4
        // to 7 to ExecutorsRegistrar and 8 to FirebaseInstallationsRegistrar. Each case returns
        // directly, so there is no fall-through.
        switch(this.type) {
            case 0:
                 return   AbtRegistrar.a(container);
            case 1:
                return  TransportRegistrar.c(container);
            case 2:
                return  TransportRegistrar.b(container);
            case 3:
                return  TransportRegistrar.a(container);
            case 4:
                return   ExecutorsRegistrar.g(container);
            case 5:
                return  ExecutorsRegistrar.e(container);
            case 6:
            return  ExecutorsRegistrar.a(container);
            case 7:
            return  ExecutorsRegistrar.d(container);
            case 8:
                return  FirebaseInstallationsRegistrar.a(container);


        }
        // Any other type, for example 9 or -1, gets the result of DefaultUserAgentPublisher.a.
        return DefaultUserAgentPublisher.a(container);

    }
}
