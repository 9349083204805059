/*
 * When a radio choice is made, stores the picked download file on the fragment and shows its
 * title. It also sets selectedIndex to 0, so the next download click in DetailsClickListener
 * collapses the options and downloads that file.
 */
package app.details

import android.widget.RadioGroup

import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod

class ModFileSelectListener(private val fragment: DetailsFragment, private val mod: Mod) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.selectedFile = mod.metaBox.download_files[checkedId]
        fragment.getBinding().downloadPanel.title.text = fragment.selectedFile.title
        fragment.selectedIndex = 0
        fragment.setLoadingState(true)
        fragment.getBinding().downloadPanel.buttonText.setText(2132017754)
    }
}
