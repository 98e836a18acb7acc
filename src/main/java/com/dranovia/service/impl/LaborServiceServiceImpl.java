/*
 * Handles LaborService lists through one injected mapper, which holds all the state. insert
 * appends, update deletes everything and inserts the list as one transaction, and queryAll reads
 * the stored rows.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.LaborService;
import com.dranovia.mapper.LaborServiceMapper;
import com.dranovia.service.LaborServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LaborServiceServiceImpl implements LaborServiceService {

    @Autowired
    private LaborServiceMapper laborServiceMapper;
    @Override
    public int insert(List<LaborService> list) {
        // Appends; no existing rows are removed.
        return laborServiceMapper.insertList(list);
    }

    @Override
    @Transactional
    public int update(List<LaborService> list) {
        // With an empty list the method returns 0 without calling the mapper at all.
        if (list.isEmpty()) {
            return 0;
        }
        // Everything is deleted before the insert; rows omitted from the list do not survive.
        laborServiceMapper.deleteAll();
        return laborServiceMapper.insertList(list);
    }

    @Override
    public List<LaborService> queryAll() {
        return laborServiceMapper.queryAll();
    }
}
