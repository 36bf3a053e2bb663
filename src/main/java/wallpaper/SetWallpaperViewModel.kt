package wallpaper

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsViewModel
import app.categories.WallpaperStore
import app.categories.WallpaperStore.listWallpaperFiles
import app.state.SingleLiveEvent
import app.state.UiState
import app.util2.ResourceLoader
import com.android.gui.domain.model.WallpaperModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The wallpaper gallery's model: the imported wallpapers, newest first, then the bundled ones,
 * then one empty model that the list shows as its closing spacer.
 */
class SetWallpaperViewModel(context: Context, private val io: CoroutineDispatcher) : AnalyticsViewModel(context) {

    private val state = SingleLiveEvent<UiState<List<WallpaperModel>>>()

    fun uiState(): LiveData<UiState<List<WallpaperModel>>> = state

    fun loadWallpapers(context: Context) {
        scope.launch(io) {
            val list = ArrayList<WallpaperModel>()
            context.listWallpaperFiles().forEach { file ->
                list.add(WallpaperModel(list.size, BitmapFactory.decodeFile(file.path), file.path))
            }
            ResourceLoader.loadWallpapers(context, "wallpaper").forEach { (bitmap, _) ->
                list.add(WallpaperModel(list.size, bitmap))
            }
            list.add(WallpaperModel(-1))
            state.postValue(UiState.Success(list))
        }
    }

    /** Copies the picked image among the imported wallpapers, then reloads the list. */
    fun importImage(context: Context, uri: Uri) {
        scope.launch(io) {
            WallpaperStore.saveWallpaperFromUri(context, uri)
            loadWallpapers(context)
        }
    }
}
