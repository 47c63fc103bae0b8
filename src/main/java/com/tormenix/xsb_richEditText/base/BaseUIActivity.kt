/*
 * Assembles each screen in code. A vertical LinearLayout holds the title bar and then the
 * subclass's binding, which is inflated by reflection. The three setup hooks are then called in a
 * fixed order.
 */
package com.tormenix.xsb_richEditText.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.pribevan.mvp.BaseActivity
import com.tormenix.xsb_richEditTex.databinding.LayoutToobarBinding
import java.lang.reflect.ParameterizedType

/**
 * A screen under the forum's own title bar (in place of the action bar) (back, the activity's title, the "more" icon when
 * showRightMoreIcon): the binding VB named by the subclass is inflated below it, then initView,
 * initObserve and initRequestData run.
 */
abstract class BaseUIActivity<VB : ViewBinding> : BaseActivity<Any>() {
    protected lateinit var mBinding: VB
    protected lateinit var titleBar: LayoutToobarBinding

    abstract fun VB.initView()
    abstract fun initObserve()
    abstract fun initRequestData()
    abstract fun showRightMoreIcon(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        titleBar = LayoutToobarBinding.inflate(layoutInflater, root, true)
        titleBar.tvTitle.text = title
        titleBar.ivBack.setOnClickListener { onBackPressed() }
        titleBar.ivTitleRefresh.visibility = View.GONE
        titleBar.ivMore.visibility = if (showRightMoreIcon()) View.VISIBLE else View.GONE
        mBinding = inflateBinding(root)
        // Height 0 with weight 1 makes the content fill whatever space the title bar leaves.
        root.addView(mBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // mBinding is assigned before initView, and initObserve and initRequestData run after it,
        // so those hooks can use the views.
        mBinding.initView()
        initObserve()
        initRequestData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(parent: ViewGroup): VB {
        var c: Class<*> = javaClass
        // Walks up to the class that directly extends BaseUIActivity, since only its generic
        // superclass carries the binding type. If that class is itself generic, the type argument
        // is not a Class and the cast fails.
        while (c.superclass != BaseUIActivity::class.java) c = c.superclass
        val type = (c.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Calls the binding's static inflate(inflater, parent, false). The binding is not attached
        // here because onCreate adds it with its own layout params.
        return type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, layoutInflater, parent, false) as VB
    }
}
