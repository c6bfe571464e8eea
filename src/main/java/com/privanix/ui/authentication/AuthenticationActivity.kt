/*
 * Hosts the authentication screens. Its start helper passes an open type in the intent, and
 * onCreate uses it to move the nav host from login to register or to password recovery. Both moves
 * pop login_dest inclusively, so back from the new screen does not return to login. Dependencies
 * are injected before super.onCreate, and then the base class helpers set up the binding and the
 * view model.
 */
package com.privanix.ui.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import app.base.BaseActivity
import app.binding.BaseFrameBinding
import com.privanix.R
import viewmodel.BaseViewModel

class AuthenticationActivity : BaseActivity<BaseFrameBinding, BaseViewModel>() {

    companion object {
        // openType: 1 login, 2 register, 3 password recovery
        fun start(context: Context, openType: Int) {
            val starter = Intent(context, AuthenticationActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("OPEN_TYPE", openType)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId() = R.layout.activity_authentication

    override fun onCreate(savedInstanceState: Bundle?) {
        appComponent.inject(this)
        super.onCreate(savedInstanceState)

        initBinding()
        initViewModel()

        // Missing extras or OPEN_TYPE read as 0, which navigates nowhere. A recreated activity
        // keeps its restored screen.
        intent.extras?.takeIf { savedInstanceState == null }?.let { bundle ->
            when (bundle.getInt("OPEN_TYPE")) {
                // OPEN_TYPE 2, as sent by the register button of FragmentAuthentication, goes to
                // register; 1 matches no branch and leaves the initial screen.
                2 -> {
                    findNavController(R.id.nav_host_authentication).navigate(
                        R.id.action_login_to_register, null, navOptions {
                            popUpTo(R.id.login_dest) { inclusive = true }
                        }
                    )
                }

                3 -> {
                    findNavController(R.id.nav_host_authentication).navigate(
                        R.id.action_login_to_forget_pass, null, navOptions {
                            popUpTo(R.id.login_dest) { inclusive = true }
                        }
                    )

                }
            }
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed()
    }

}
