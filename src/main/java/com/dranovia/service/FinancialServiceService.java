/*
 * Declares list insert, list update and a read with no parameters for FinancialService records.
 */
package com.dranovia.service;

import com.dranovia.domain.FinancialService;

import java.util.List;

public interface FinancialServiceService {
    int insert(List<FinancialService> list);
    int update(List<FinancialService> list);
    List<FinancialService> queryAll();
}
