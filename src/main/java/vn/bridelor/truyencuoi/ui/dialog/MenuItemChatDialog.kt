/*
 * A bottom action menu for one chat message with copy, edit and remove rows. newInstance sets
 * isMyMessage and the listener, and initValue later reads isMyMessage to pick the rows the user
 * may use. Copy is always available. Edit and remove work only on the user's own messages. Each
 * row reports to the host and then closes the menu.
 */
package vn.bridelor.truyencuoi.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.dialog_menu_item_chat.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseDialog

class MenuItemChatDialog : BaseDialog() {

    private var listener: EventMenuItemChat? = null
    /**
     * False by default, so a dialog created without newInstance treats the message as someone
     * else's.
     */
    private var isMyMessage: Boolean = false

    override fun initFirst() {
        setMarginDialog(0)
        setTouchCancel(true)
        setGravityDialog(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyleDialog(R.style.DialogSlideAnim)
    }

    override fun getContentView(): Int {
        return R.layout.dialog_menu_item_chat
    }

    override fun initValue(savedInstanceState: Bundle?) {
        // For another user's message the row is dimmed to 30% opacity and disabled. Disabling it
        // stops the click from firing, and the dimming shows that.
        layoutEdit.alpha = if (isMyMessage) 1F else 0.3F
        layoutEdit.isEnabled = isMyMessage

        layoutRemove.alpha = if (isMyMessage) 1F else 0.3F
        layoutRemove.isEnabled = isMyMessage
    }

    @OnClick(R.id.layoutCopy, R.id.layoutEdit, R.id.layoutRemove)
    fun onClickView(view: View) {
        // Every branch calls the listener before dismiss, so the host gets the choice while the
        // dialog still exists.
        when (view.id) {
            R.id.layoutCopy -> {
                listener?.onItemClickCopy()
                dismiss()
            }
            R.id.layoutEdit -> {
                listener?.onItemClickEdit()
                dismiss()
            }
            R.id.layoutRemove -> {
                listener?.onItemClickRemove()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(isMyMessage: Boolean, listener: EventMenuItemChat): MenuItemChatDialog {
            return MenuItemChatDialog().apply {
                this.listener = listener
                this.isMyMessage = isMyMessage
            }
        }
    }

    interface EventMenuItemChat {
        fun onItemClickCopy()

        fun onItemClickEdit()

        fun onItemClickRemove()
    }
}
