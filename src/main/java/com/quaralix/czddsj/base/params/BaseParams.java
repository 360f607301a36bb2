/*
 * Turns a request-parameter object into loopj RequestParams by reflection. Subclasses declare
 * plain fields, and getParams copies each non-null field of the runtime class and of its direct
 * superclass as a string value. The key is the field's JSONField name when the annotation is
 * present, otherwise the Java field name. Static fields are read too, since getDeclaredFields
 * includes them.
 */
package com.quaralix.czddsj.base.params;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.czddsj.base.bean.BaseBean;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;

public class BaseParams extends BaseBean {
    /**
     * Returns null when the runtime class itself declares no fields. Ancestors above the direct
     * superclass are never read.
     */
    public RequestParams getParams(){
        RequestParams params = null;
        Field[] thisFields,superFields;
        Class thisClass,superClass;
        // 获取本类和父类信息
        thisClass = getClass();
        superClass = thisClass.getSuperclass();
        thisFields = thisClass.getDeclaredFields();
        superFields = superClass.getDeclaredFields();
        // An empty field list ends here with null, even if the superclass has fields of its own.
        if (thisFields==null || thisFields.length==0) return null;
        params = new RequestParams();
        try {
            for (Field field : thisFields) {
                field.setAccessible(true);// 因为这里需要访问那个private，所以这个是必须的
                if (field.get(this)!=null){
                    JSONField jf = field.getAnnotation(JSONField.class);
                    if(jf==null){
                        // String.valueOf turns an int 3 into "3" and any other object into its
                        // toString text. Null fields were skipped just above, so no "null" text is
                        // sent.
                        params.put(field.getName(),String.valueOf(field.get(this)));
                    }else{
                        params.put(jf.name(),String.valueOf(field.get(this)));
                    }
                }
            }
            for (Field field : superFields) {
                field.setAccessible(true);// 因为这里需要访问那个private，所以这个是必须的
                if (field.get(this)!=null){
                    JSONField jf = field.getAnnotation(JSONField.class);
                    if(jf==null){
                        params.put(field.getName(),String.valueOf(field.get(this)));
                    }else{
                        params.put(jf.name(),String.valueOf(field.get(this)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure stops both loops at that field. The partly filled params are still
            // returned below, not null.
            e.printStackTrace();
            Log.i("BAIDUMAPFORTEST","BaseParams:toMap:IllegalAccessException: "+e.toString());
        }
        return params;
    }
}
