// Stand-in for AndroidX Core KTX's Uri extensions (androidx.core:core-ktx), which no registry
// here serves.
package androidx.core.net

import android.net.Uri

/** Parses the string as a Uri. */
fun String.toUri(): Uri = Uri.parse(this)
