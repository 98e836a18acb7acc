/*
 * Spring service passing ProductionService lists to ProductionServiceMapper. insert and queryAll
 * are direct delegations. update calls deleteAll followed by insertList under @Transactional and
 * returns the count from insertList.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.ProductionService;
import com.dranovia.mapper.ProductionServiceMapper;
import com.dranovia.service.ProductionServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductionServiceServiceImpl implements ProductionServiceService {

    @Autowired
    private ProductionServiceMapper productionServiceMapper;
    @Override
    public int insert(List<ProductionService> list) {
        return productionServiceMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<ProductionService> list) {
        // An empty list returns 0, so deleteAll is not called.
        if (list.isEmpty()) {
            return 0;
        }
        productionServiceMapper.deleteAll();
        return productionServiceMapper.insertList(list);
    }

    @Override
    public List<ProductionService> queryAll() {
        return productionServiceMapper.queryAll();
    }
}
