// Stand-in for LiteOrm's key annotation (not served): marks the entity's key field.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
