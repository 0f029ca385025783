/*
 * Click handler for the Account screen keyed by action code. 0 opens the notifications list with
 * the enter and exit animations. Any other value logs the user out by clearing the stored flag,
 * opening Login, and closing the whole task.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.R;

public final class AccountNavigationListener implements View.OnClickListener {
    public final Account account;
	public final int action;

    public AccountNavigationListener(Account account, int action) {
		this.action = action;
		this.account = account;
    }
    @Override
    public final void onClick(View view) {
		switch (action) {
			case 0:
				Intent intent = new Intent(account, NotificationsList.class);
				account.startActivity(intent);
				account.overridePendingTransition(R.anim.enter, R.anim.exit);
				break;
			default:
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(account).edit();
				// apply writes asynchronously, so the flag is updated in memory at once and
				// reaches disk later.
				editor.putBoolean("isLogin", false);
				editor.apply();
				account.startActivity(new Intent(account, Login.class));
				account.overridePendingTransition(R.anim.enter, R.anim.exit);
				// finishAffinity closes every activity in this task below Account too, so pressing
				// back from Login cannot return into the logged-in screens.
				account.finishAffinity();
				break;
		}
    }
}
