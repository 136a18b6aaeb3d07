/*
 * Shows the call entry screen. A button click asks for microphone and camera permission through
 * PermissionX, and a long toast appears when the user refuses any of them.
 */
package vn.bridelor.truyencuoi.ui.webrtcprojectforrecord

import android.Manifest
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.permissionx.guolindev.PermissionX
import vn.bridelor.truyencuoi.R

class MainCallActivity : AppCompatActivity() {

    private lateinit var enterBtn: AppCompatButton
    private lateinit var username: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_call)

        // Both views must be bound after setContentView, because findViewById searches the layout
        // it inflated; reading either lateinit field before this throws.
        enterBtn = findViewById(R.id.enterBtn)
        username = findViewById(R.id.username)

        enterBtn.setOnClickListener {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA
                )
                .request { allGranted, grantedList, deniedList ->
                    if (!allGranted) {
                        Toast.makeText(this, "you should accept all permissions", Toast.LENGTH_LONG).show()
                    }
                }
        }

    }
}
