/*
 * Registers a Spring service that gives processing-breed entities the standard MyBatis-Plus
 * operations through their mapper, with no methods of its own.
 */
package com.dranovia.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dranovia.bean.entity.ProcessingBreedEntity;
import com.dranovia.mapper.ProcessingBreedMapper;
import com.dranovia.service.ProcessingBreedService;

import org.springframework.stereotype.Service;

@Service
public class ProcessingBreedServiceImpl extends ServiceImpl<ProcessingBreedMapper, ProcessingBreedEntity> implements ProcessingBreedService {
}
