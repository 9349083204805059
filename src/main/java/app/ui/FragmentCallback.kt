/*
 * Dispatches one callback on an integer type code, casting the untyped context and data to what
 * that code expects, so a wrong pairing fails with ClassCastException at the cast. Code 0 fills
 * the recommendation list, 2 may show an app-open ad, 3 opens the downloaded file in another app
 * or reports why it can't, and 4 fills the favourites list. Code 1 hands both values to v_2.a, and
 * any other code ends a HelpFragment guide. The list branches build a new ModAdapter on each call,
 * so a repeated call replaces the shown items instead of adding to them.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import callbacks.EventCallback
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.help.HelpFragment
import com.apps.fluity.dolli.fragments.recommend.RecommendFragment
import com.apps.fluity.dolli.mods.data.Mod
import com.ironsource.ih
import com.ironsource.sdk.controller.v_2
import download.DownloadState
import app.config.Analytics
import functions.Callback1
import ad.helpers.AdUtils
import java.io.File
import java.util.ArrayList
import app.storage.Favorites
import app.mods.ModsRepository
import tracking.ActivityTracker

/**
 * type is fixed at construction and picks the branch in invoke; context stays Any until that
 * branch casts it.
 */
class FragmentCallback(val context: Any, val type: Int) : Callback1<Any?, Any?> {

    override fun invoke(data: Any?): Any? {
        when (type) {
            0 -> {
                // A null list passes this cast and leads to the toast in the else branch rather
                // than an exception.
                data as ArrayList<Mod>?

                context as RecommendFragment

                if (data != null) {
                    // The recommended array lists indices into data, with
                    // ModsRepository.randomIndexes used when it is empty. For example, [2, 0] with
                    // data [a, b, c] shows c then a. An index past the end of data throws
                    // IndexOutOfBoundsException.
                    val recommendationArray = context.resources.getIntArray(R.array.recommended)
                    val recommendationList = recommendationArray.toList()
                        .ifEmpty { ModsRepository.randomIndexes }

                    // Filled in index order, so a repeated index shows the same mod twice; for
                    // example [1, 1] with data [a, b, c] shows b twice.
                    val mutableData = ArrayList<Mod>()

                    for (num in recommendationList) {
                        mutableData.add(data[num.toInt()])
                    }

                    // displayType 0 selects the card layout, and the fragment itself is the click
                    // listener for the items.
                    context.binding.value.rvRecommendation.adapter = ModAdapter(
                        mutableData,
                        clickListener = context,
                        displayType = 0
                    )
                } else {
                    Toast.makeText(context.requireContext(), context.getString(2132017395), Toast.LENGTH_LONG).show()
                }

                return Unit
            }

            1 -> {
                // Only this branch returns the result of another call; the others return Unit.
                return v_2.a(context as v_2, data as ih?)
            }

            2 -> {
                data as Boolean

                context as ActivityTracker

                // Only a false value requests the ad, and true does nothing; activity!! throws if
                // the tracker holds no activity at that moment.
                if (!data) {
                    AdUtils.showAdmobAppOpen(
                        "on_resume",
                        context.activity!!,
                        EventCallback(2)
                    )
                }

                return Unit
            }

            3 -> {
                data as Boolean

                context as DetailsFragment

                // the file can be opened only when one is downloaded and the pending state is neither empty nor 0
                return if (DownloadState.downloadedFile != null && (context.pendingState.value != null && (context.pendingState.value != 0 || context.pendingState.value is File))) {
                    val file = DownloadState.downloadedFile!!

                    val intent = Intent(Intent.ACTION_VIEW)

                    // FileProvider gives a content URI that the receiving app can read under the
                    // grant flag below; a file outside the provider's declared paths makes
                    // getUriForFile throw IllegalArgumentException.
                    val uri = FileProvider.getUriForFile(context.requireActivity(), "us.mods.girl.mod.provider", file)

                    // type from the file extension, replaced by setDataAndType below
                    intent.type = ".${file.name.split(".").last()}"

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    intent.putExtra(Intent.EXTRA_STREAM, uri)

                    // The MIME type comes from the URI's extension, and a missing or unknown
                    // extension falls back to text/plain.
                    intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())) ?: "text/plain")

                    try {
                        // The target is limited to one package; if startActivity throws
                        // ActivityNotFoundException, the catch logs an event and shows a short
                        // toast instead.
                        intent.setPackage("com.mojang.minecraftpe")
                        context.requireActivity().startActivity(Intent.createChooser(intent, "Open with"))
                    } catch (e: ActivityNotFoundException) {
                        val bundle = bundleOf("android_api" to "5.1.128")
                        Analytics.instance().logEvent("open_minecraft_error", bundle)

                        Toast.makeText(context.activity, context.requireActivity().getString(R.string.minecraft_error), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Records which file and mod failed; a missing selected mod is logged as id -1
                    // and a missing file as a null title.
                    val bundle = bundleOf("file_name" to context.selectedFile?.title)
                    bundle.putInt("mod_id", DownloadState.selectedMod?.id ?: -1)
                    Analytics.instance().logEvent("file_download_error", bundle)

                    Toast.makeText(context.requireContext(), context.getString(R.string.file_not_download), Toast.LENGTH_LONG).show()
                }
            }

            4 -> {
                // A null list returns at once, and otherwise the favourites are taken from
                // ModsRepository.mods.
                data as ArrayList<Mod>? ?: return Unit

                context as FavFragment

                val favedMods = ArrayList<Mod>()

                val mods = ModsRepository.mods.value as ArrayList<Mod>?

                mods?.let {
                    // Keeps repository order: mods with ids [5, 2, 9] and favourite ids {9, 5}
                    // give favedMods [5, 9]. A null repository value leaves the list empty.
                    for (mod in it) {
                        if (Favorites.ids.contains(mod.id)) {
                            favedMods.add(mod)
                        }
                    }
                }

                // With no favourites, the noMods view shows and any earlier adapter is dropped.
                if (favedMods.isNotEmpty()) {
                    context.binding.value.noMods.visibility = View.GONE
                    context.binding.value.modRecycler.adapter = ModAdapter(
                        favedMods,
                        clickListener = context,
                        0
                    )
                } else {
                    context.binding.value.noMods.visibility = View.VISIBLE
                    context.binding.value.modRecycler.adapter = null
                }

                return Unit
            }
        }

        // Any type other than 0 to 4 lands here, so context must be a HelpFragment and data a
        // non-null Boolean, whose value is not read.
        context as HelpFragment

        data as Boolean
        context.finishGuide()

        return Unit
    }
}
