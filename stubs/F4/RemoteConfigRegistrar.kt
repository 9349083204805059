// Stand-in for Firebase Remote Config's RemoteConfigRegistrar: makes n_2 a FirebaseApp component (named in the manifest).
package F4

import android.content.Context
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

class RemoteConfigRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(n_2::class.java)
            .add(Dependency.required(Context::class.java))
            .factory { n_2(it.get(Context::class.java)) }
            .build()
    )
}
