/*
 * Supplies the MoPub media, Facebook and plain view binders that describe how native ads are laid
 * out.
 */
package ads

import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.ViewBinder

interface BinderProvider {

    fun getMediaBinder(): MediaViewBinder

    fun getFacebookBinder(): FacebookAdRenderer.FacebookViewBinder

    fun getViewBinder(): ViewBinder
}
