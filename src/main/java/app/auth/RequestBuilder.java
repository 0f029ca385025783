package app.auth;

public final class RequestBuilder extends ProtoBuilderBase<ProtoMessageDefault, RequestBuilder> {
    public RequestBuilder() {
        super(ProtoMessageDefault.getDefaultInstance());
    }

    // The argument is ignored; it only distinguishes this constructor.
    public RequestBuilder(ReadContext readContext) {
        super(ProtoMessageDefault.getDefaultInstance());
    }
}
