/*
 * Holds the selected tab's rank code and index across configuration changes.
 */
package martin.ngyn.dev.mhwfieldguide.main

import androidx.lifecycle.ViewModel

class MainActivityViewModel : ViewModel() {

    var tabSelectedIndex: Int = 0
    var tabSelected: String = "MR"

}
