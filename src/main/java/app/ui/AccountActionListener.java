/*
 * Click handler for the Account screen that picks its behaviour by action code. 0 closes the
 * screen. Any other value opens a logout confirmation dialog: its yes button triggers the logout
 * path of AccountNavigationListener, and its no button is given to ClickHandler along with the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.R;

import java.util.Objects;

public final class AccountActionListener implements View.OnClickListener {
    public final Account account;
	public final int action;

	public AccountActionListener(Account account, int action) {
		this.action = action;
		this.account = account;
	}

    @Override
    public final void onClick(View view) {
		switch (action) {
			case 0:
				account.finish();
				break;
			default:
				Dialog dialog = new Dialog(account);
				dialog.setContentView(R.layout.logout_popup);

				// requireNonNull throws if the dialog has no window. The transparent background
				// leaves only the inflated layout visible.
				Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				TextView mainText = dialog.findViewById(R.id.main_text);
				mainText.setText("Are you sure you want to logout?");
				TextView no = dialog.findViewById(R.id.no);
				TextView yes = dialog.findViewById(R.id.yes);

				// Action 1 reaches the default branch of AccountNavigationListener, which clears
				// the login flag and opens Login.
				yes.setOnClickListener(new AccountNavigationListener(account, 1));

				no.setOnClickListener(new ClickHandler(dialog,1));

				dialog.show();
				break;
		}
    }
}
