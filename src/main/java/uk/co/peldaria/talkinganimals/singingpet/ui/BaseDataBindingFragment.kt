/*
 * Base fragment that inflates the data-binding layout given by its resource id, keeps it as a
 * binding typed by the subclass, and, whenever its view is created, asks the hosting MainActivity
 * to show either the drawer icon or the back icon, depending on the constructor flag.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity

open class BaseDataBindingFragment<VB : ViewBinding>(
    @LayoutRes private val layoutId: Int,
    private var isHamburgerMenu: Boolean
) :
    Fragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        @Suppress("UNCHECKED_CAST")
        binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, container, false) as VB
        (activity as MainActivity?)?.setHamburgerIcon(if (isHamburgerMenu) R.drawable.menu_drawer else R.drawable.ic_back)

        return binding.root
    }
}
