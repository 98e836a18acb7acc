/*
 * Registers a Spring service that gives processing control records the standard MyBatis-Plus CRUD
 * operations through their mapper, with no methods of its own.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.ProcessingCtlRecordEntity;
import com.dranovia.mapper.ProcessingCtlRecordMapper;
import com.dranovia.service.ProcessingCtlRecordService;

import org.springframework.stereotype.Service;

@Service
public class ProcessingCtlRecordServiceImpl extends ServiceImpl<ProcessingCtlRecordMapper, ProcessingCtlRecordEntity> implements ProcessingCtlRecordService {
}
