/*
 * Parses a JSON response into the subclass's type argument T and hands the result to onSuccess(T).
 */
package cc.fenvatec.net;

import com.lordavo.robot.core.net.callback.SuccessListener;
import com.lordavo.robot.core.util.common.GsonHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class IHttpCallBack<T> implements SuccessListener {

    @Override
    public void onSuccess(String response) {
        try {
            // T is read from the direct superclass, so a subclass must itself extend
            // IHttpCallBack<Concrete>; if not, the cast throws and, like any parse error or
            // exception from onSuccess(T), is only printed.
            Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T t = GsonHelper.getInstance().fromJson2(response, type);
            onSuccess(t);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public abstract void onSuccess(T t);
}
