/*
 * Presents a titled list of RadioModel choices in a RecyclerView-style adapter, with the row whose
 * value equals a stored default shown as checked. newInstance packs the title, the default and a
 * parcelable copy of the list into arguments. onViewCreated reads them back and submits the list
 * to a lazily created adapter. Each row's click handler sends its model to the callback and then
 * dismisses, while the close button dismisses without calling the callback. The callback is held
 * in a field, so it is set separately through setCallback.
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
import com.brisalor.view.databinding.GroupRadioBinding
import com.brisalor.view.databinding.RowGroupRadioBinding
import com.brisalor.view.model.RadioModel
import adapters.PopupListAdapter

class GroupRadioDialog: DialogFragment() {

    private var callback: ((RadioModel) -> Unit)? = null
    /**
     * Cleared in onDestroyView, so every later view access goes through ?. and does nothing once
     * the view is gone.
     */
    private var binding: GroupRadioBinding? = null
    /**
     * Created on first access in onViewCreated. It belongs to the fragment, so it is reused if the
     * view is destroyed and created again.
     */
    val adapter by lazy { createAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GroupRadioBinding.inflate(inflater)

        // The !! depends on the assignment just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { d ->
            d.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            val c = ContextCompat.getColor(requireContext(), android.R.color.transparent)
            d.setBackgroundDrawable(ColorDrawable(c))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            bundle.getString(KEY_TITLE)?.let { title ->
                binding?.title?.text = title
            }
        }

        binding?.btnClose?.setOnClickListener { onCancelClick(this, it) }
        binding?.list?.adapter = adapter
        // The items are read again from arguments each time the view is created, so the list
        // matches what newInstance stored.
        adapter.submitList(getItems())
    }

    fun setCallback(callback: ((RadioModel) -> Unit)?) {
        this.callback = callback
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_DATA = "KEY_DATA"
        private const val KEY_DEFAULT = "KEY_DEFAULT"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList takes that type.
         * defaultValue is later matched against each item's getValue.
         */
        fun newInstance(title: String, list: List<RadioModel>, defaultValue: Int): GroupRadioDialog {
            val bundle = Bundle().also {
                it.putString(KEY_TITLE, title)
                it.putInt(KEY_DEFAULT, defaultValue)
                it.putParcelableArrayList(KEY_DATA, ArrayList(list))
            }
            return GroupRadioDialog().apply { arguments = bundle }
        }

        private fun onItemClick(dlg: GroupRadioDialog, model: RadioModel, view: View) {
            // The selection is delivered before the dialog closes. A null callback just closes the
            // dialog.
            dlg.callback?.invoke(model)
            dlg.dialog?.dismiss()
        }

        private fun onCancelClick(dlg: GroupRadioDialog, view: View) {
            dlg.dialog?.dismiss()
        }

        /**
         * The adapter's diffing compares names only, so two items with the same name count as the
         * same item.
         */
        private fun areItemsTheSame(oldItem: RadioModel, newItem: RadioModel): Boolean {
            return oldItem.getName() == newItem.getName()
        }

        private fun bindItem(dlg: GroupRadioDialog, binding: ViewBinding, item: RadioModel, position: Int) {
            val binding = binding as RowGroupRadioBinding
            binding.itemContainer.setOnClickListener { onItemClick(dlg, item, it) }
            binding.name.text = item.getName()
            // Example: with a default of 2 and item values 1, 2, 3, only the second row is
            // checked. Duplicate matching values check several rows, and no match leaves every row
            // unchecked.
            binding.radio.isChecked = (dlg.getDefaultValue() == item.getValue())
        }

        private fun createAdapter(dlg: GroupRadioDialog): PopupListAdapter<RadioModel> {
            return PopupListAdapter(
                listOf(RowGroupRadioBinding::inflate),
                // items are the same when their names match
                { oldItem, newItem -> areItemsTheSame(oldItem, newItem) },
                // binds each row
                { binding, item, position -> bindItem(dlg, binding, item, position) },
            )
        }
    }

    private fun getDefaultValue(): Int {
        // Missing arguments or a missing key both give 0.
        return arguments?.getInt(KEY_DEFAULT, 0) ?: 0
    }

    private fun getItems(): List<RadioModel> {
        return arguments?.run {
            // On API 33 and above, the typed getter is used. Older versions read an untyped list
            // and drop entries that are not RadioModel. An absent list gives an empty one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelableArrayList(KEY_DATA, RadioModel::class.java) ?: listOf()
            else
                (getParcelableArrayList<Parcelable>(KEY_DATA))?.mapNotNull { it as? RadioModel } ?: listOf()
        } ?: listOf()
    }
}
