/*
 * A single click-listener type shared by many screens. The constructor's kind code picks the
 * action and target is cast to the screen that action expects, so a mismatched pair throws
 * ClassCastException on the first click. Most kinds open another activity with the shared
 * enter/exit animation, finish the screen or call one of its methods. The fragment kinds swap
 * route labels, restart booked-jobs loading, or check the pickup and drop-off inputs before moving
 * on. Kind 11 switches checkout to card payment, and any unlisted kind cancels a DialogHolder.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.booking.AdvanceSearchFragment;
import app.booking.BookedJobsFragment;
import app.dispatch.DialogHolder;
import app.places.LocationSearchFragment;
import com.app.loadxuser.Pakistan.Activities.AppInfo;
import com.app.loadxuser.Pakistan.Activities.ChangePassword;
import com.app.loadxuser.Pakistan.Activities.ChatWebView;
import com.app.loadxuser.Pakistan.Activities.ContactUsNew;
import com.app.loadxuser.Pakistan.Activities.FaqsWebView;
import com.app.loadxuser.Pakistan.Activities.ForgetPassword;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.SignUp;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.R;

import compat.ContextColorHelper;

/** Click / tap listener delegating to an object. */
public final class ScreenClickHandler implements View.OnClickListener {
    public final Object target; public final int kind;
    public ScreenClickHandler(Object target, int kind) { this.target = target; this.kind = kind; }

    @Override public void onClick(View view) {
        switch (kind) {
            case 0: { AppInfo a = (AppInfo) target;
                final AppInfo me = a;
                // Closes the info screen and returns to the screen that started it.
                me.finish();
            } break;
            case 1: { ChangePassword a = (ChangePassword) target;
                final ChangePassword me = a;
                // overridePendingTransition has to follow startActivity directly to apply to that
                // transition; the same order holds in every kind that navigates.
                me.startActivity(new Intent(me, NotificationsList.class));
                         me.overridePendingTransition(R.anim.enter, R.anim.exit);
            } break;
            case 2: { ChatWebView a = (ChatWebView) target;
                final ChatWebView me = a;
                // The chat reload is left entirely to the screen's own loadChat.
                me.loadChat();
            } break;
            case 3: { ContactUsNew a = (ContactUsNew) target;
                final ContactUsNew me = a;
                me.startActivity(new Intent(me, NotificationsList.class));
                         me.overridePendingTransition(R.anim.enter, R.anim.exit);
            } break;
            case 4: { FaqsWebView a = (FaqsWebView) target;
                final FaqsWebView me = a;
                me.startActivity(new Intent(me, NotificationsList.class));
                         me.overridePendingTransition(R.anim.enter, R.anim.exit);
            } break;
            case 5: { Login a = (Login) target;
                final Login me = a;
                me.startActivity(new Intent(me, ForgetPassword.class));
                         me.overridePendingTransition(R.anim.enter, R.anim.exit);
            } break;
            case 6: { PostJob a = (PostJob) target;
                final PostJob me = a;
                me.showBookedJobs();
            } break;
            case 7: { SignUp a = (SignUp) target;
                final SignUp me = a;
                me.startActivity(new Intent(me, Login.class));
                         me.overridePendingTransition(R.anim.enter, R.anim.exit);
            } break;
            case 8: { AdvanceSearchFragment a = (AdvanceSearchFragment) target;
                final AdvanceSearchFragment b = a;
                // The swap runs unless both labels still show their placeholders; "Depot" and "To"
                // become "To" and "Depot".
                if (!b.fromText.getText().toString().equals("From") ||
                                !b.toText.getText().toString().equals("To")){
                                    // Both texts are read before either is set, otherwise the
                                    // second read would see the value just written.
                                    String from = b.fromText.getText().toString();
                                    String to = b.toText.getText().toString();
                                    b.fromText.setText(to);
                                    b.toText.setText(from);
                                }
            } break;
            case 9: { BookedJobsFragment a = (BookedJobsFragment) target;
                final BookedJobsFragment c = a;
                // noRecordLayout is static and reached through the class, not through the instance
                // c.
                BookedJobsFragment.noRecordLayout.setVisibility(View.GONE);
                            c.mainView.setVisibility(View.VISIBLE);
                            // The load controller is attached to the recycler and main view and
                            // shown before the reload starts.
                            c.loadController.attach(c.jobsRecycler, c.mainView);
                            c.loadController.show();
                            // Paging state is reset, with both flags cleared and the offset at 0,
                            // so loadJobs fetches from the first page again.
                            c.noMoreJobs = false;
                            c.jobsLoaded = false;
                            c.offset = 0;
                            c.loadJobs(c.offset);
            } break;
            case 10: { LocationSearchFragment a = (LocationSearchFragment) target;
                final LocationSearchFragment b = a;
                // Pickup is checked first, so when both fields are empty only the pickup message
                // appears.
                if (TextHelper.isEmpty(b.pickUpInput)){
                                    Toast.makeText(b.getContext(),"Please enter Pickup location",Toast.LENGTH_SHORT).show();
                                } else if (TextHelper.isEmpty(b.dropOffInput)){
                                  Toast.makeText(b.getContext(),"Please enter Drop Off location",Toast.LENGTH_SHORT).show();
                                }
                                    else{
                                // The locations are saved to the session store before
                                // VehicleAndGoodsInfo starts, so they are already stored when it
                                // opens.
                                b.sessionStore.savePickUpDropOff(b.pickUpInput.getText().toString(),b.dropOffInput.getText().toString(),b.getContext());
                                b.startActivity(new Intent(b.getContext(), VehicleAndGoodsInfo.class));
                                // A Fragment has no overridePendingTransition, so the animation is
                                // set on its host activity.
                                b.getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
            } break;
            case 11: { CheckoutTa a = (CheckoutTa) target;
                final CheckoutTa b = a;
                // "0" in codJob goes with the card option; the radio states and colours are set to
                // match it.
                b.codJob="0";
                b.cashOnDelivery.setChecked(false);
                b.cardPayment.setChecked(true);
                b.cardPayment.setTextColor(ContextColorHelper.getColor(b, R.color.buttonColorPrimary));
                b.cashOnDelivery.setTextColor(ContextColorHelper.getColor(b, R.color.textColorPrimary));
                b.initialAmount.setVisibility(View.VISIBLE);
                b.initialDepositButton.setVisibility(View.VISIBLE);
                // The deposit views are made visible before selectInitialPayment runs.
                b.selectInitialPayment();
            } break;
            // Covers kind 12 and any other unlisted value.
            default: { DialogHolder a = (DialogHolder) target;
                final DialogHolder me = a;
                me.cancel();
            } break;
        }
    }
}
