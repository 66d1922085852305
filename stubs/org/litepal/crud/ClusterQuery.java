/*
 * Stand-in for LitePal's query builder: DataSupport.where(clause, args...).find(Model.class).
 */
package org.litepal.crud;

import java.util.List;

/**
 * Keeps only the where conditions, while LitePal's ClusterQuery also chains select, order, limit
 * and offset.
 */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
