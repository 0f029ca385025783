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
				Account _this = this.account;
				Intent intent = new Intent(_this, NotificationsList.class);
				_this.startActivity(intent);
				_this.overridePendingTransition(R.anim.enter, R.anim.exit);
				break;
			default:
				Account Account = this.account;
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Account).edit();
				editor.putBoolean("isLogin", false);
				editor.apply();
				Account.startActivity(new Intent(Account, Login.class));
				Account.overridePendingTransition(R.anim.enter, R.anim.exit);
				Account.finishAffinity();
				break;
		}
    }
}
