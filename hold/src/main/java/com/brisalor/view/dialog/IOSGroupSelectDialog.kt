/*
 * Shows a list of SelectModel rows in a borderless popup, with an optional title and avatar above
 * it, all read from the fragment arguments. The getters re-read the arguments bundle on every
 * access, so only the adapter and the binding are kept as state. onCreateView inflates the
 * binding, and onViewCreated fills the header and submits the models to the adapter. Each row
 * click goes through onItemClicked, which may dismiss the dialog before calling the listener. The
 * binding exists only between onCreateView and onDestroyView, which is why later code reaches it
 * through safe calls.
 */
package com.brisalor.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import bc.DialogIosGroupSelectBinding
import bc.RowSelectDialogIosBinding
import com.bumptech.glide.Glide
import com.brisalor.view.model.SelectModel
import nb.PopupListAdapter
import zb.Dimens
import zb.Drawables
import ac.TextBitmapHelper
import app.util2.booleanOrDefault
import app.util2.formatPhoneNumber
import app.util2.intOrDefault
import app.util2.loadImage

class IOSGroupSelectDialog : DialogFragment() {

    companion object
    private var binding: DialogIosGroupSelectBinding? = null
    /**
     * Created on first access, which happens in onViewCreated when the adapter is attached to the
     * list.
     */
    private val adapter by lazy { createAdapter() }
    private var onItemClickListener: ((SelectModel, View) -> Unit)? = null
    private val isAutoDismiss: Boolean
        get() = booleanOrDefault(arguments?.getBoolean("AUTO_DISMISS"))
    private val getDefaultIndex: Int
        get() = intOrDefault(arguments?.getInt("KEY_DEFAULT"))
    private val getModels: List<SelectModel>
        get() {
            // Without arguments the dialog shows an empty list.
            val b = arguments ?: return emptyList()
            // API 33 added the typed overload; below it the deprecated untyped call is used.
            return if (Build.VERSION.SDK_INT >= 33) {
                b.getParcelableArrayList("MODELS", SelectModel::class.java) ?: emptyList()
            } else {
                // Older platforms return untyped parcelables, so keep only the select models
                @Suppress("DEPRECATION")
                b.getParcelableArrayList<Parcelable>("MODELS")?.filterIsInstance<SelectModel>() ?: emptyList()
            }
        }

    private fun createAdapter() = PopupListAdapter(
            listOf(RowSelectDialogIosBinding::inflate),
            { oldItem: SelectModel, newItem: SelectModel -> oldItem.name == newItem.name },
            { binding: ViewBinding, model: SelectModel, index: Int ->
                val row = binding as RowSelectDialogIosBinding

                row.rowContainer.setOnClickListener { onItemClicked(model, it) }
                row.tvName.text = model.name

                // Rows with an icon bitmap show it; other rows clear the image and collapse it, so
                // a recycled row keeps no stale icon.
                model.icon?.let {
                    row.imgIcon.setImageBitmap(it)
                    row.imgIcon.visibility = View.VISIBLE
                } ?: run {
                    row.imgIcon.setImageDrawable(null)
                    row.imgIcon.visibility = View.GONE
                }
                // Hides the divider under the last row only, so with three models index 2 has
                // none. getModels is re-read from the arguments on every bind.
                row.popupDivider.visibility = if (index == getModels.size - 1) View.GONE else View.VISIBLE
            }
    )

    private fun onItemClicked(model: SelectModel, view: View) {
        // When AUTO_DISMISS is set the dialog is dismissed first, and then the listener, if any,
        // receives the model and the clicked row.
        if (isAutoDismiss) dialog?.dismiss()
        onItemClickListener?.invoke(model, view)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DialogIosGroupSelectBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Wrap-content size and a transparent background leave only the inflated layout
            // visible, without the default dialog frame.
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val c = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            setBackgroundDrawable(ColorDrawable(c))

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            bundle.getString("KEY_TITLE")?.let { title ->
                binding?.tvTitle?.text = title.formatPhoneNumber()
                // A positive KEY_DEFAULT picks a text drawable built from the title, while 0 or
                // less picks the bundled default icon; for example, 2 gives the text drawable.
                val defaultProfile = if (getDefaultIndex > 0) {
                    TextBitmapHelper.createTextDrawable(
                            requireContext(),
                            title,
                            resources.getDimensionPixelSize(Dimens.iconSize)
                    )
                } else {
                    ContextCompat.getDrawable(requireContext(), Drawables.defaultIcon)
                }
                // The avatar is made visible only when a title, a non-null placeholder drawable
                // and PHOTO_URI are all present; otherwise it keeps its layout visibility.
                defaultProfile?.let { dp ->
                    binding?.imgAvatar?.let { image ->
                        bundle.getString("PHOTO_URI")?.let { photo ->
                            val request = Glide.with(requireContext())
                            request.loadImage(photo, image, dp)
                            image.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        binding?.recyclerView?.adapter = adapter
        adapter.submitItems(getModels)
    }
}
