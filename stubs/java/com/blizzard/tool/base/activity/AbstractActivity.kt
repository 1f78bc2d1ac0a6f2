// Stand-in for the base activity of the com.blizzard.tool library, which no registry here serves:
// it creates the view binding, shows its root, then runs initView and initData.
package com.blizzard.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

abstract class AbstractActivity<VB : ViewBinding> : Activity() {

    protected lateinit var binding: VB

    protected abstract fun createBinding(inflater: LayoutInflater): VB

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }
}
