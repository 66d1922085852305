/*
 * Stand-in for LitePal's model base class, over Android's SQLite in LitePal.getDatabase(). Each
 * model class gets a table named after it (created on first use) with an "id" key and one column
 * per declared non-static, non-transient field of type String, boolean (0/1), int, long or double.
 * baseObjId holds the row id (transient, so Gson leaves it out). Conditions are LitePal's:
 * a where clause with "?" followed by its values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class DataSupport {
    transient long baseObjId;

    /** Inserts the row, or updates it when it was saved or read before. */
    public boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (baseObjId > 0) {
            db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insert(table(getClass()), null, values);
        }
        return baseObjId > 0;
    }

    public static void saveAll(Collection<? extends DataSupport> models) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * With no conditions, conditions[0] throws ArrayIndexOutOfBoundsException in this stub, while
     * LitePal's updateAll with only a class and values updates every row of the table.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(table(modelClass), values, conditions[0], args(conditions));
    }

    /**
     * With no conditions, this stub throws ArrayIndexOutOfBoundsException at conditions[0], while
     * LitePal's deleteAll with only a class deletes every row of its table.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), conditions[0], args(conditions));
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database(modelClass).query(table(modelClass), null, conditions[0], args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(i));
                    } else if (type == boolean.class) {
                        field.set(model, cursor.getInt(i) != 0);
                    } else if (type == int.class) {
                        field.set(model, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.set(model, cursor.getLong(i));
                    } else {
                        field.set(model, cursor.getDouble(i));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == boolean.class || type == int.class || type == long.class) {
            return "INTEGER";
        }
        return type == double.class ? "REAL" : null;
    }

    /**
     * Only String, boolean, int, long and double fields become columns in this stub, so a float,
     * Date or other field is neither created, saved nor read here, while LitePal also maps types
     * such as float and Date.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    /** The database, with the model's table created if it is not there yet. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }
}
