// Stand-in backend: ajax/MallOrderHandler.ashx.
package standin;

public class MallOrderHandler extends Handler {
    public MallOrderHandler(Store store) {
        super(store);
    }
}
