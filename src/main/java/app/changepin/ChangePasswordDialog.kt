package app.changepin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import app.binding.ChangePasswordBinding
import app.dialogs.BaseDialogFragment
import app.dialogs.DialogClickListener
import app.settings.SettingsViewModel
import com.bsmtv.qd.R
import di.ViewModelFactory
import kotlin.reflect.KProperty
import utils.coroutines.AppSettings
import utils.coroutines.viewBinding

/**
 * Changes the PIN: old PIN, new PIN and its confirmation; Save (the merged click listener's kind 11)
 * checks and stores it. The settings view model is the settings screen's, which shows the change.
 */
class ChangePasswordDialog(factory: ViewModelFactory) : BaseDialogFragment() {
    @JvmField
    val changePasswordViewModel = viewModels<ChangePasswordViewModel> { factory }

    /**
     * The parent fragment owns this view model, so this dialog shares the settings screen's
     * instance. requireParentFragment throws if the dialog is not shown from a fragment.
     */
    @JvmField
    val settingsViewModel = viewModels<SettingsViewModel>(ownerProducer = { requireParentFragment() }) { factory }

    private val binding by viewBinding(ChangePasswordBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.change_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kind 11 selects the PIN save action of the shared listener, which receives this binding
        // and this dialog to read the fields.
        binding.btnSave.setOnClickListener(DialogClickListener(11, binding, this))
    }

    companion object {
        @JvmField
        val bindingProperties = arrayOf<KProperty<Any?>>(ChangePasswordDialog::binding)
    }
}

/** The settings the change-PIN dialog reads and writes the PIN in. */
class ChangePasswordViewModel(@JvmField val preferences: AppSettings) : ViewModel()
