/*
 * Declares list insert, list update and a read with no parameters for LaborService records.
 */
package com.dranovia.service;

import com.dranovia.domain.LaborService;

import java.util.List;

public interface LaborServiceService {
    int insert(List<LaborService> list);
    int update(List<LaborService> list);
    List<LaborService> queryAll();
}
