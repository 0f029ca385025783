// The creator app/auth/StringTripleParcel names, which its copy holds as StringTripleParcelCreator.
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTripleCreator implements Parcelable.Creator<StringTripleParcel> {
    private final StringTripleParcelCreator creator = new StringTripleParcelCreator();

    @Override
    public StringTripleParcel createFromParcel(Parcel parcel) {
        return (StringTripleParcel) creator.createFromParcel(parcel);
    }

    @Override
    public StringTripleParcel[] newArray(int size) {
        return (StringTripleParcel[]) creator.newArray(size);
    }
}
