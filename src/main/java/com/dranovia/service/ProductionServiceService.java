/*
 * Declares list insert, list update and a read with no parameters for ProductionService records.
 */
package com.dranovia.service;

import com.dranovia.domain.ProductionService;

import java.util.List;

public interface ProductionServiceService {
    int insert(List<ProductionService> list);
    int update(List<ProductionService> list);
    List<ProductionService> queryAll();
}
