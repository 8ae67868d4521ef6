// Stand-in backend: ajax/MallHandler.ashx.
package standin;

public class MallHandler extends Handler {
    public MallHandler(Store store) {
        super(store);
    }
}
