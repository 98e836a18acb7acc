/*
 * Offers only an update and a read for VarietyProportion lists, with no separate insert.
 */
package com.dranovia.service;

import com.dranovia.domain.VarietyProportion;

import java.util.List;

public interface VarietyProportionService {
    int update(List<VarietyProportion> list);
    List<VarietyProportion> queryAll();
}
