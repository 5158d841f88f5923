/*
 * Shows the message form for the radio chosen in the activity-wide MainViewModel and sends it
 * through a fragment-scoped EmailViewModel. Each change of current radio asks EmailViewModel to
 * rebuild its fields. Every field list it emits is inflated as one EmailFieldBinding per field
 * inside binding.container. A click validates every holder, then reads the parameter map and
 * starts the send with the progress dialog shown. The status event then closes the dialog and
 * shows a thank-you or error dialog.
 */
package com.garbeno.abssstations.ui.email

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garbeno.abssstations.binding.EmailFieldBinding
import com.garbeno.abssstations.binding.FragmentSendEmailFieldsBinding
import com.garbeno.abssstations.manager.LocaleStrings
import com.garbeno.abssstations.ui.BaseFragment
import com.garbeno.abssstations.ui.main.MainViewModel
import com.garbeno.abssstations.utils.DeviceUtils
import com.garbeno.abssstations.utils.DialogUtils
import com.garbeno.positivalux.R

/**
 * The layout receives this fragment as its listener, and any click routed to onClick runs the
 * validate-and-send flow.
 */
class SendEmailFragment : BaseFragment(), View.OnClickListener {

    private val mainViewModel: MainViewModel by activityViewModels()
    private val emailViewModel: EmailViewModel by viewModels()

    /**
     * Holders for the field views currently inflated, rebuilt on every fields emission. Validation
     * runs over exactly this list.
     */
    private var emailFields: MutableList<FieldViewHolder> = mutableListOf()

    private lateinit var binding: FragmentSendEmailFieldsBinding
    private var progressDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_send_email_fields, container, false
        )

        binding.setLifecycleOwner(this)
        binding.viewModel = emailViewModel
        binding.listener = this
        // One dialog is created per view and reused for every send. onClick shows it and the
        // status observer dismisses it.
        progressDialog = DialogUtils.createProgressDialog(
            context,
            languageManager.sendingLabel
        )

        observeViewModels()

        return binding.root
    }

    private fun resetFields() {
        activity?.currentFocus?.clearFocus()
        emailViewModel.clearFieldValues()
    }

    private fun observeViewModels() {
        // Each emission removes all child views and inflates fresh ones, so holders from an
        // earlier list are dropped and never validated.
        emailViewModel.fields.observe(viewLifecycleOwner) {
            emailFields.clear()
            binding.container.removeAllViews()

            val inflater = LayoutInflater.from(binding.container.context)
            emailFields = mutableListOf()
            it.forEachIndexed { position, fieldViewModel ->
                with(EmailFieldBinding.inflate(inflater, this.binding.container, true)) {
                    val holder = FieldViewHolder(this)
                    holder.bind(fieldViewModel)
                    // Marks only the holder at the last position of the emitted list, matching the
                    // lastField flag set in EmailViewModel.
                    holder.setLastField(position == it.size - 1)
                    emailFields.add(holder)
                }
            }
        }

        // Every result hides the keyboard, closes the progress dialog and scrolls to the top
        // before showing its dialog. Only SUCCESS clears the typed values.
        emailViewModel.status.observe(viewLifecycleOwner) {
            DeviceUtils.hideKeyboard(activity)
            progressDialog?.dismiss()

            binding.scrollView.scrollTo(0, 0)

            when (it) {
                EmailViewModel.SendState.SUCCESS -> {
                    resetFields()
                    DialogUtils.showMessageDialog(
                        context,
                        "",
                        LocaleStrings.getInstance("pt").thankYouMessage,
                        "Ok",
                        true,
                        null
                    )
                }
                else -> {
                    DialogUtils.showMessageDialog(
                        context,
                        "",
                        LocaleStrings.getInstance("pt").errorMessage,
                        "Ok",
                        true,
                        null
                    )
                }
            }
        }

        // Passes each radio change to EmailViewModel. If the new radio's fields match the shown
        // ones by id, the same list comes back and the typed text is kept.
        mainViewModel.currentRadioLiveData.observe(viewLifecycleOwner) {
            emailViewModel.updateFields(it)
        }

    }

    /**
     * validate runs on every holder rather than stopping at the first invalid one, because it is
     * called before the && each time. For example, with holders valid, invalid, invalid, all three
     * are checked and the result is false.
     */
    private fun allFieldsValid(): Boolean {
        var valid = true
        emailFields.forEach { f ->
            val fieldValid = f.validate()
            valid = valid && fieldValid
        }
        return valid
    }

    override fun onClick(v: View) {
        when {
            allFieldsValid() -> {
                // With no current radio, nothing is sent and the progress dialog is not shown.
                mainViewModel.currentRadioLiveData.value?.let { radio ->
                    val params = emailViewModel.getParamMap()
                    progressDialog?.show()
                    emailViewModel.sendEmail(radio.id, params)
                }
            }
            else -> {
                // On invalid input the form stays as it is, and any open progress dialog is
                // closed.
                progressDialog?.dismiss()
            }
        }
    }

    override fun getLogTag(): String {
        return SendEmailFragment::class.java.simpleName
    }

    companion object {
        fun newInstance(): SendEmailFragment {
            return SendEmailFragment()
        }
    }
}
